package com.lordarex.creator2048.FileProvider;

public final class R {
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class xml {
        public static final int provider_paths=0x7f030000;
    }
}
