package com.example.ooq.utils;

/**
 * 防抖. ZoeApplication declares a field of this type but uses no member of it.
 */
public class DebounceHelper {
}
