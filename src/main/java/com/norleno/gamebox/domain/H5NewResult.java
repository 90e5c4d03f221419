/*
 * Declares a class with no fields or methods, so it holds nothing.
 */
package com.norleno.gamebox.domain;

public class H5NewResult {
}
