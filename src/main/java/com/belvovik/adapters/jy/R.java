package com.belvovik.adapters.jy;

public final class R {

    private R() {
    }
}
