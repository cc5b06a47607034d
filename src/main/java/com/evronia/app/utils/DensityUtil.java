package com.evronia.app.utils;

/**
 * The same conversions as DensityUtils, under the name some adapters use.
 */
public class DensityUtil extends DensityUtils {
}
