package com.elroren.util;

/**
 * Implemented by AppGraphicUtils; it holds no member that the app uses.
 */
public interface Constants {
}
