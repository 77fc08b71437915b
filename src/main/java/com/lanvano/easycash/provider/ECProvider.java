package com.lanvano.easycash.provider;

import androidx.core.content.FileProvider;

/**
 * 定义授权，fileProvider
 *
 */
public class ECProvider extends FileProvider {
}
