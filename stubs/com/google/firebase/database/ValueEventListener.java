package com.google.firebase.database;

/** Stand-in (see FirebaseDatabase): told of a node's value. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError error);
}
