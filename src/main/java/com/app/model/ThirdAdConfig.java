/*
 * Empty holder parsed from login and register answers and kept by YYApplication.
 */
package com.app.model;

public class ThirdAdConfig {
}
