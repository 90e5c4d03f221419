/*
 * A Serializable type with no fields, so an instance serializes with no field data.
 */
package com.norleno.gamebox.domain;

import java.io.Serializable;

public class RecommendedGameBean implements Serializable {
}
