/*
 * Defines the result code and the intent extra key that image pickers use to return a chosen
 * image's path.
 */
package com.example.a14409.countdownday.utils;

/**
 * Result code and extra key of the image pickers.
 */
public class ConstantCode {
    public static final int IMAGE_RESULE_CODE = 2;
    public static final String IMAGE_RESULE_STRING = "image_path";
}
