/*
 * Empty base type for the one-off effects a view model sends to its views.
 */
package com.dravetec.libraries.base.presentation;

public class ViewEffect {

}
