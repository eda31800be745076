package com.example.ooq.contact;

public interface EditInterface {
    void updateName(String name,String userId,int position);
    void delete(String userId,int position);
}
