// Adventurous Shaders: the sun script handed to BlockLauncher with the pack.
