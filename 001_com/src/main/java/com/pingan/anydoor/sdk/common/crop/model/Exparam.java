package com.pingan.anydoor.sdk.common.crop.model;

import java.io.Serializable;

/**
 * The page's own parameters of a picture request, passed through unread.
 */
public class Exparam implements Serializable {
}
