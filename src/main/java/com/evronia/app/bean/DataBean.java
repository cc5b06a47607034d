/*
 * An empty class with no fields, methods or constructors beyond the default.
 */
package com.evronia.app.bean;

public class DataBean {
}
