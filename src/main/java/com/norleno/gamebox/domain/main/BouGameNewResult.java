/*
 * Declares a class with no members, so its instances carry no data.
 */
package com.norleno.gamebox.domain.main;

public class BouGameNewResult {
}
