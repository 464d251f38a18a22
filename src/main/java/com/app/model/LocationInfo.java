/*
 * Empty location holder; YYApplication keeps one and RegisterRequest sends one.
 */
package com.app.model;

public class LocationInfo {
}
