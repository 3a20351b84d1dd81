/*
 * Public-field holder for a named group of images, with a count and a selection flag.
 */
package com.beldaria.com.yistudent.view;

import com.beldaria.com.yistudent.bean.ImageBean;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public boolean isSelected = false;
	public List<ImageBean> imageList;
}
