package com.dravetec.core.m15.auth.model;

import java.io.Serializable;

/**
 * Marker interface for serializable auth models.
 */
public interface M15Model extends Serializable {
}
