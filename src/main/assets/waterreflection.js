// Adventurous Shaders: the water reflection script handed to BlockLauncher with the pack.
