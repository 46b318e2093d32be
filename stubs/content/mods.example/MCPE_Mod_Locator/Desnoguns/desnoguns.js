// desnoguns
