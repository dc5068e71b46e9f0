// Stand-in for Cloud Firestore's DocumentReference (not served here): the app only declares a
// field of this type.
package com.google.firebase.firestore;

public class DocumentReference {
}
