package com.zenronor.caowuaiml.view.home

/**
 * These are private to this file, so only this file can use the keys.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
