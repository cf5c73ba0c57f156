package vn.zenvonex.clickerheroes;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
