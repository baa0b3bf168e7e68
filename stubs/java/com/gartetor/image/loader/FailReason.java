package com.gartetor.image.loader;

public class FailReason {
}
