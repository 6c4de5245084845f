// Stand-in for an ironSource configuration object (obfuscated name q4). It delivers no ad.
package com.ironsource;

public class q4 {
}
