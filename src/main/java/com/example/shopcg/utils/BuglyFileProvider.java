/*
 * Adds nothing to the support FileProvider; as its own class it can be declared as a provider
 * separate from any other FileProvider.
 */
package com.example.shopcg.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
