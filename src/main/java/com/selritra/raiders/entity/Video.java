/*
 * A video's name, remote url and local file path; Serializable so a list of them can travel in an
 * Intent extra, and toString gives the shown name.
 */
package com.selritra.raiders.entity;

import java.io.Serializable;

public class Video implements Serializable {

	private String name;
	private String url;
	private String path;

	public Video(String name, String url, String path) {
		this.name = name;
		this.url = url;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String toString() {
		return name;
	}
}
