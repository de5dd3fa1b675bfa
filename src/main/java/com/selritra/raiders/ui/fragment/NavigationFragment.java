/*
 * Builds a tabbed browser of raider categories for one type: a horizontal strip of text tabs, a
 * ViewPager with one child fragment per category, and a drop-down grid of the same categories.
 * Categories load in a BaseNetTasks task on activity creation and on refresh, and each result
 * rebuilds the strip, the pager and the grid. Tab taps, settled pager scrolls and the load itself
 * all go through the NavigationSubject for the current type. That subject calls onSubjectChanged,
 * which moves the pager, highlights the tab and closes the grid. The arrow toggles the grid with
 * paired slide and rotation animations.
 */
package com.selritra.raiders.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.raiders.R;
import com.selritra.raiders.RaiderUtil;
import com.selritra.raiders.biz.UtilBiz;
import com.selritra.raiders.entity.Category;
import com.selritra.raiders.log.MyLog;
import com.selritra.raiders.ui.activity.TitleActivity;
import com.selritra.raiders.ui.adapter.BasePagerAdapter;
import com.selritra.raiders.ui.adapter.CategoryBoxAdapter;
import com.selritra.raiders.ui.task.BaseNetTasks;
import com.selritra.raiders.ui.task.BgNoticeable;
import com.selritra.raiders.utility.Util;

import java.util.ArrayList;

/**
 * 导航Fragment
 * The type Navigation fragment.
 */
@SuppressLint("NewApi")
public class NavigationFragment extends NoticeFragment implements ViewPager.OnPageChangeListener,
        Animation.AnimationListener,INaviObserver {

    private static final String TAG = "NavigationFragment";

    private ViewPager mViewPager;
    private HorizontalScrollView mHorizontalScrollView;

    //fragment
    private BasePagerAdapter mPagerAdapter;
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    private ArrayList<Category> mCategoryList;

    //category
    private CategoryBoxAdapter mCategoryBoxAdapter;
    private GridView mCategoryGridView;

    //navigation
    private LinearLayout mNaviContainer;
    /**
     * Index i matches category i and pager page i, since both are rebuilt from the same list.
     */
    private ArrayList<TextView> mNaviTextViewList = new ArrayList<>();
    private int currentPageIndex = 0;
    private int mHighColor;
    private int mNormalColor;
    /**
     * Sizes are in sp because setTextSize is called with one argument: 17 for the selected tab and
     * 15 for the others, both set in the constructor.
     */
    private int mHighSize;
    private int mNormalSize;
    /**
     * Selects both the NavigationSubject and the data that is loaded. Register and unregister look
     * the subject up by this key, so setType must be called before the view is created.
     */
    private String mCurrentType = "7";
    private LinearLayout mCategoryBox;
    private Animation mCategoryOut;
    private Animation mCategoryIn;
    private ImageView mImageArrow;
    /**
     * True while the grid is shown; openOrCloseCategory and onSubjectChanged keep it in step with
     * the arrow animation.
     */
    private boolean isOpenCategory = false;
    private Animation mArrowUp;
    private Animation mArrowDown;
    private UtilBiz mUtilBiz;

    public NavigationFragment(){
        mHighSize = 17;
        mNormalSize = 15;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used by execBizTask on the background side of the load.
        mUtilBiz = UtilBiz.getInstance(getActivity());
    }

    public void setType(String type){
        mCurrentType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view is created, so the strip, pager and grid exist when results arrive.
        loadRaiderCategory();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected View getContentView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_navigation, null);
        mHighColor = getResources().getColor(R.color.app_theme_color);
        mNormalColor = getResources().getColor(R.color.navi_normal_text);

        mHorizontalScrollView = (HorizontalScrollView) root.findViewById(R.id.fn_hs_navi);
        mNaviContainer = (LinearLayout) root.findViewById(R.id.fn_ll_navi);
        mViewPager = (ViewPager) root.findViewById(R.id.fn_vp_content);
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);

        mImageArrow = (ImageView) root.findViewById(R.id.fn_iv_arrow);
        // onClick dispatches on the view id and first passes the click to the base class.
        mImageArrow.setOnClickListener(this);
        mCategoryBox = (LinearLayout) root.findViewById(R.id.fn_ll_category_box);
        // Starts hidden, matching isOpenCategory being false.
        mCategoryBox.setVisibility(View.GONE);
        mCategoryGridView = (GridView) root.findViewById(R.id.fn_gv_category);
        mCategoryBoxAdapter = new CategoryBoxAdapter(getActivity(),mCurrentType);
        mCategoryGridView.setAdapter(mCategoryBoxAdapter);

        mCategoryOut = AnimationUtils.loadAnimation(getActivity(), R.anim.view_slide_out_top_self);
        mCategoryIn = AnimationUtils.loadAnimation(getActivity(), R.anim.view_slide_in_top_self);
        mArrowUp = AnimationUtils.loadAnimation(getActivity(),R.anim.arrow_rolate_clock);
        mArrowDown = AnimationUtils.loadAnimation(getActivity(), R.anim.arrow_rolate_anticlock);
        // Only the slide-out has a listener, so onAnimationEnd can hide the box once the grid has
        // left.
        mCategoryOut.setAnimationListener(this);

        // Paired with the unregister in onDestroyView; both must use the same mCurrentType.
        NavigationSubject.getInstance(mCurrentType).registerObserver(this);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NavigationSubject.getInstance(mCurrentType).unregisterObserver(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadRaiderCategory();
    }

    public void loadRaiderCategory() {
        BaseNetTasks task = new BaseNetTasks(getActivity(), true) {
            @Override
            public void onBizResult(Object result) {
                // The result is the return value of execBizTask, so this cast expects
                // getRaidersCategory to return an ArrayList of Category.
                mCategoryList = (ArrayList<Category>) result;
                MyLog.d(TAG, "mCategoryList=" + mCategoryList + ", size=" + mCategoryList.size());
                updateNavigation(mCategoryList);
                updateViewPager(mCategoryList);
                // Selects the first tab through the subject, so the pager, tab highlight and grid
                // update together.
                NavigationSubject.getInstance(mCurrentType).requestChange(0);

                // Hook for subclasses, called after the views have been rebuilt.
                onGetCategory(mCategoryList);
            }

            @Override
            public BgNoticeable getBgNoticeable() {
                return NavigationFragment.this;
            }

            @Override
            public  void onFail(String text){
                // Skips the notice when the fragment is detached; the cast requires a
                // TitleActivity host.
                if(getActivity() != null) {
                    ((TitleActivity) getActivity()).showTopNotice(text);
                }
            }


            @Override
            public Object execBizTask() {
                return mUtilBiz.getRaidersCategory(mCurrentType);
            }
        };
        task.startTask();
    }

    public void onGetCategory(ArrayList<Category> categoryList){

    }

    /**
     * Rebuilds the tab strip from scratch, so stale tabs from an earlier load are removed before
     * new ones are added.
     */
    private void updateNavigation(ArrayList<Category> categoryList) {
        if(getActivity() != null) {
            mNaviTextViewList.clear();
            mNaviContainer.removeAllViews();
            for (int i = 0; i < categoryList.size(); i++) {
                TextView textView = new TextView(getActivity());
                textView.setText(RaiderUtil.splitCategory(categoryList.get(i).getCategory()));
                // Each tab carries its index as a tag, which the click reads back to request that
                // position from the subject.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();
                        NavigationSubject.getInstance(mCurrentType).requestChange(position);
                    }
                });
                textView.setTag(i);
                textView.setPadding(Util.getPx(getActivity(), 15), 0, Util.getPx(getActivity(), 15), 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mNaviContainer.addView(textView, params);
                mNaviTextViewList.add(textView);
            }
            mCategoryBoxAdapter.setData(categoryList);
        }
    }

    private void updateViewPager(ArrayList<Category> categoryList) {
        mFragmentList.clear();
        for (int i = 0; i < categoryList.size(); i++) {
            // Stamps each category with its pager position before it is handed to the factory.
            categoryList.get(i).setIndex(i);
            BaseFragment fragment = FragmentFactory.createInstance(mCurrentType,categoryList.get(i));
            mFragmentList.add(fragment);
        }
        // A new adapter is made on each load and uses the child fragment manager, so the pages
        // belong to this fragment.
        mPagerAdapter = new BasePagerAdapter(getChildFragmentManager());
        mPagerAdapter.setData(mFragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
    }

    @SuppressLint("NewApi")
    private void setCurrentNaviText(int index) {
        if(getActivity() != null) {
            for (int i = 0; i < mNaviTextViewList.size(); i++) {
                TextView textView = mNaviTextViewList.get(i);
                if (i == index) {
                    // getX is the offset inside the strip container; for a tab at x=240 the strip
                    // scrolls so that the tab sits at its left edge.
                    int tox = (int) textView.getX();
                    MyLog.d(TAG, "setCurrentNaviText:tox=" + tox);
                    mHorizontalScrollView.smoothScrollTo(tox, 0);
                    textView.setTextSize(mHighSize);
                    textView.setTextColor(getResources().getColor(R.color.navi_high_text));
                } else {
                    textView.setTextSize(mNormalSize);
                    textView.setTextColor(getResources().getColor(R.color.navi_normal_text));
                }
            }
        }
    }

    @Override
    public void onSubjectChanged(int position) {
        mViewPager.setCurrentItem(position);
        setCurrentNaviText(position);
        // Any selection, whether a tab tap, a swipe or a grid pick, closes an open grid and
        // rotates the arrow back.
        if(isOpenCategory){
            isOpenCategory = false;
            hideCategoryBox();
            mImageArrow.startAnimation(mArrowDown);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.fn_iv_arrow:
                openOrCloseCategory();
                break;
            default:
                break;
        }
    }

    private void openOrCloseCategory(){
        // Flips isOpenCategory and plays the opposite rotation: up when opening the grid and down
        // when closing it.
        Animation anim = null;
        if(isOpenCategory){
            anim = mArrowDown;
            isOpenCategory = false;
            hideCategoryBox();

        } else {
            anim = mArrowUp;
            isOpenCategory = true;
            showCategoryBox();
        }
        mImageArrow.startAnimation(anim);
    }

    private void showCategoryBox(){
        mCategoryBox.setVisibility(View.VISIBLE);
        mCategoryGridView.startAnimation(mCategoryIn);
    }

    private void hideCategoryBox(){
        // The box stays visible until the slide-out ends; onAnimationEnd then sets it to GONE.
        mCategoryGridView.startAnimation(mCategoryOut);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @SuppressLint("NewApi")
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MyLog.d(TAG, "onPageScrolled:" + position);
        TextView textView;
        // An offset of 0 with 0 pixels means the pager rests exactly on a page, which is treated
        // as a selection; swipes reach the subject only here, because onPageSelected just logs.
        if (positionOffset == 0 && positionOffsetPixels == 0) {
            NavigationSubject.getInstance(mCurrentType).requestChange(position);
        }
        // Scrolls the strip in step with the pager. With the current tab at x=100, the next at
        // x=300 and an offset of 0.25, tox = 100 + 0.25 × 200 = 150. The last tab has no next tab,
        // so it is skipped.
        if(position < mNaviTextViewList.size()-1) {
            textView = mNaviTextViewList.get(position);
            TextView nextTextView = mNaviTextViewList.get(position + 1);
            float toX = textView.getX();
            int tox = (int) (toX + positionOffset * (nextTextView.getX() - toX));
            MyLog.d(TAG, "tox=" + tox);
            mHorizontalScrollView.scrollTo(tox, 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        MyLog.d(TAG, "onPageSelected:" + position);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the slide-out hides the box; the slide-in ends with the box still visible.
        if(animation.equals(mCategoryOut)){
            mCategoryBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
