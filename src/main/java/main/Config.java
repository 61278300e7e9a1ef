package main;

public final class Config {
    public static boolean disableTextShadow;
}
