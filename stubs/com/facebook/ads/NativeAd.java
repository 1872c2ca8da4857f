// Stand-in for Meta Audience Network's NativeAd: type only, none is ever made by a load.
package com.facebook.ads;

public class NativeAd {}
