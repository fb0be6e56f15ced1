// Stand-in for Firebase Auth's AuthResult (com.google.firebase:firebase-auth), which no registry
// here serves: the result of a sign-in, of which the app reads nothing.
package com.google.firebase.auth;

public interface AuthResult {
}
