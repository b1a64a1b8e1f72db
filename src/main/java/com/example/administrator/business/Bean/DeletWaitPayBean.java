/*
 * Empty class with no fields or methods; it holds no data.
 */
package com.example.administrator.business.Bean;

public class DeletWaitPayBean {
}
