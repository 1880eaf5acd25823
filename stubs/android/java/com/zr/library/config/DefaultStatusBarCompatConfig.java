/*
 * Stand-in for the status-bar helper's default settings (com.zr.library), which no registry serves.
 */
package com.zr.library.config;

public class DefaultStatusBarCompatConfig {
}
