/*
 * Extends FileProvider without adding anything, which gives the app a provider class under its own
 * name.
 */
package com.example.a14409.countdownday.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
