package com.mobile.ktv.chang;

public final class R {
}
