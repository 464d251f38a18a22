/*
 * Empty answer class that YYApplication can cache through setRegisterQA.
 */
package com.app.model.response;

public class GetRegisterQAResponse {
}
