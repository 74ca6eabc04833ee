package com.google.firebase.database;

/** Stand-in (see FirebaseDatabase): the in-memory tree never fails, so none is made. */
public class DatabaseError {
}
