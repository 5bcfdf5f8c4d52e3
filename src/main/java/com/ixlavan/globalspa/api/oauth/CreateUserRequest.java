/*
 * Carries the sign-up form's values as the body that AccessServerService.createUser posts, and
 * that call's reply holds a RegistrationError code.
 */
package com.ixlavan.globalspa.api.oauth;

/**
 * A new account; the capitalised field names double as the JSON keys, and absent optional fields
 * are sent as null.
 */
public class CreateUserRequest {
    public String Username;
    public String Password;
    public String Email;
    /**
     * An id taken from the [id, name] dealer records of getRegistrationRequirements; CountryId
     * comes from the countries list in the same reply.
     */
    public String DealerId;
    public String FirstName;
    public String LastName;
    public String Phone;
    public String Address1;
    public String Address2;
    public String PostalCode;
    public String City;
    public String StateProvince;
    public String CountryId;

    /**
     * Every parameter is a String assigned in declared order, so swapping two arguments, say city
     * and postalCode, still compiles but sends each value under the other's key.
     */
    public CreateUserRequest(String username, String password, String email, String dealerId,
                             String firstName, String lastName, String phone, String address1,
                             String address2, String postalCode, String city, String stateProvince,
                             String countryId) {
        this.Username = username;
        this.Password = password;
        this.Email = email;
        this.DealerId = dealerId;
        this.FirstName = firstName;
        this.LastName = lastName;
        this.Phone = phone;
        this.Address1 = address1;
        this.Address2 = address2;
        this.PostalCode = postalCode;
        this.City = city;
        this.StateProvince = stateProvince;
        this.CountryId = countryId;
    }
}
