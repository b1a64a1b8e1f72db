package com.example.administrator.business.Bean;

/**
 * Banner entry model; the home page only declares a list of it and never fills it.
 */
public class ADInfo {
}
