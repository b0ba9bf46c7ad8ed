// Stand-in for the maker's common library: marker of a payload in an ApiResponse.
package com.jalvivia.common.api;

public interface ResponseData {
}
