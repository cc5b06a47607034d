/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.evronia.app.event;

public class ConfigHolderE {
}
