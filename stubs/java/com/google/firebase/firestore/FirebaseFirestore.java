// Stand-in for the Cloud Firestore client (com.google.firebase.firestore), which no registry here
// serves: collections are read from the JSON file that the system property "firebase.data" names,
// shaped like a Firebase export (collection name, then document ids, then fields). It holds no
// data of its own and has only the members that this app calls.
package com.google.firebase.firestore;

public class FirebaseFirestore {

    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
