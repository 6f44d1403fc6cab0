package com.brirera.acsqzc.model;

/**
 * Reply of sign_list and sign_in, handed on to the web page.
 */
public class SignInModel {
    private int r;
    private int days;
    private int points;
}
