// Stand-in for an ironSource statistics object (obfuscated name o3_2). It delivers no ad.
package com.ironsource;

public class o3_2 {
}
