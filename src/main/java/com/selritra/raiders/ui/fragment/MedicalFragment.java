/*
 * Shows a fixed list of medical entries from MedicalItem.getMedicalList and routes taps by row.
 * Row 0 opens DiagnosisActivity, row 1 opens WebActivity on a search URL built from device,
 * package and channel details, and other rows do nothing. When the fragment becomes visible, it
 * resets the host TitleActivity's title, and title position 1 opens the app wall from Advert.
 */
package com.selritra.raiders.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selritra.raiders.R;
import com.selritra.raiders.entity.MedicalItem;
import com.selritra.raiders.log.MyLog;
import com.selritra.raiders.net.base.RequestParams;
import com.selritra.raiders.replace.Advert;
import com.selritra.raiders.replace.IAdvert;
import com.selritra.raiders.ui.activity.DiagnosisActivity;
import com.selritra.raiders.ui.activity.TitleActivity;
import com.selritra.raiders.ui.activity.WebActivity;
import com.selritra.raiders.ui.adapter.MedicalItemAdapter;
import com.selritra.raiders.utility.MyVolley;

public class MedicalFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        TitleActivity.OnTitleClickListener {

    private static final String TAG = "MedicalFragment";

    private ListView  mListView;
    private MedicalItemAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the XML root are not applied.
        View root = inflater.inflate(R.layout.fragment_medical, null);
        mListView = (ListView) root.findViewById(R.id.fm_lv_list);
        mAdapter = new MedicalItemAdapter(getActivity());
        // The list is set once here and never reloaded.
        mAdapter.setData(MedicalItem.getMedicalList());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            initTitle();
        }
    }

    private void initTitle() {
        // Requires the host to be a TitleActivity, otherwise the cast throws.
        TitleActivity activity = (TitleActivity) getActivity();
        activity.requestShowTitle();
        activity.setTitleText("医疗");
    }

    @Override
    public void onTitleClick(int position) {
        // Only position 1 has an action; any other title position is ignored.
        switch (position){
            // app wall button
            case 1:
                IAdvert ad = Advert.getInstance(getActivity());
                ad.showAppWall();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions follow the order of getMedicalList, so reordering that list changes which
        // screen each row opens.
        if(position == 0) {
            Intent intent = new Intent(getActivity(), DiagnosisActivity.class);
            startActivity(intent);
        } else if(position == 1) {
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            String ime = tm.getDeviceId();
            String bid = getActivity().getPackageName();
            Intent intent = new Intent(getActivity(), WebActivity.class);
            RequestParams params = new RequestParams();
            // from is sent with an empty value, and the channel string is sent under the key
            // channel.
            params.put("from", "");
            params.put("appName", getString(R.string.app_name));
            params.put("source", "1");
            params.put("ime", ime);
            params.put("bid", bid);
            params.put("channel", getString(R.string.umeng_channel));
            String url = MyVolley.getRequestUrl("http://search.example:7031/api/search", params, true);
            MyLog.d(TAG, "url="+url);
            // WebActivity receives the finished URL under the extra key "url".
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }
}
