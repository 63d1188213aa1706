// Stand-in for the LikeButton library's OnLikeListener (com.github.like), which no registry here serves.
package com.github.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
