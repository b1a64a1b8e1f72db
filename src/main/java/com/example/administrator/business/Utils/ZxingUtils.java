package com.example.administrator.business.Utils;

/**
 * 二维码工具
 */

public class ZxingUtils {
}
