// Ride
