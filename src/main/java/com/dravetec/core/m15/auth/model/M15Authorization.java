package com.dravetec.core.m15.auth.model;

/**
 * Every authorization exposes an AmcnToken and is Serializable through M15Model.
 */
public interface M15Authorization extends M15Model {

    AmcnToken getToken();
}
