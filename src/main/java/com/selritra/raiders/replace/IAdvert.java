/*
 * Declares one callback, showAppWall, for an implementer to provide.
 */
package com.selritra.raiders.replace;

public interface IAdvert {

	void showAppWall();
}
