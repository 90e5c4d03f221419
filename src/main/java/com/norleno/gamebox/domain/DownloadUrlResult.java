/*
 * Declares a class with no fields or methods, so an instance carries no data.
 */
package com.norleno.gamebox.domain;

public class DownloadUrlResult {
}
