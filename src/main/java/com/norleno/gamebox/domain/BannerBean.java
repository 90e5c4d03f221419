/*
 * Serializable class that declares no fields or methods of its own.
 */
package com.norleno.gamebox.domain;

import java.io.Serializable;

public class BannerBean implements Serializable {
}
