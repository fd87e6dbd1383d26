// Stand-in for a Firebase auth result.
package com.google.firebase.auth;

/**
 * Empty, unlike Firebase's auth result, which gives the signed-in user.
 */
public class c_2 {
}
